/*
 * Guards an object against use after release. create returns an ActiveGuard, whose
 * checkNotReleased throws IllegalStateException once setReleased(true) has been called.
 */
package release.guard;

import androidx.annotation.NonNull;

/**
 * Helper class that makes it easier to conform to rules about not using an object
 * after calling release.
 */
public abstract class ReleaseGuard {

    public ReleaseGuard(){
        
    }

    @NonNull
    public static ReleaseGuard create() {
        return new ActiveGuard();
    }

    public abstract void checkNotReleased();

    public abstract void setReleased(boolean released);
    
    public static class ActiveGuard extends ReleaseGuard {
      /**
       * The field is volatile, so a release flagged on one thread is seen by checkNotReleased on
       * another; setReleased(false) clears it again.
       */
      public volatile boolean released;

      public ActiveGuard() {
      }

      @Override
      public void checkNotReleased() {
        if (released) {
          throw new IllegalStateException("Already released");
        }
      }

      @Override
      public void setReleased(boolean released) {
        this.released = released;
      }
    }

}
