package network;

/**
 * Reply of the aggregate pay gateway request; callers read no field of it.
 */
public class DomainResponse {
}
