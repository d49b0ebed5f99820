/*
 * A base box that adds a version field, which stays 1 until setVersion changes it.
 */
package app.sollanex;

import box.Box;

public abstract class FullBox extends Box {
    public int version = 1;

    public FullBox(String type) {
        super(type);
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
