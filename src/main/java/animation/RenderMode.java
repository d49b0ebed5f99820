/*
 * Lists three rendering choices: automatic, hardware and software.
 */
package animation;

public enum RenderMode {

  AUTOMATIC,

  HARDWARE,

  SOFTWARE;
}
