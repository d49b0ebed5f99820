package network;

/**
 * Reply of the payment gateway's request-domain call. The app sends the request and reads
 * nothing back, so no field is mapped.
 */
public class DomainResponse {
}
