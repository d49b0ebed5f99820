/*
 * Mutable holder of four public strings, with setters for all four and a getter only for the
 * fourth.
 */
package app.map;

public final class StringHolder {
    public String first;
    public String second;
    public String third;
    public String fourth;

    public final String getFourth() {
        return fourth;
    }

    public final void setThird(String str) {
        third = str;
    }

    public final void setFirst(String str) {
        first = str;
    }

    public final void setSecond(String str) {
        second = str;
    }

    public final void setFourth(String str) {
        fourth = str;
    }
}
