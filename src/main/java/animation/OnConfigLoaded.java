package animation;

/**
 * Has a single method, so it can be implemented as a lambda.
 */
public interface OnConfigLoaded {

  void onConfigLoaded(ExternalDirs externalDirs);
}
