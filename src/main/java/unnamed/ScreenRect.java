/*
 * Screen rectangle whose toString gives "left,top,right,bottom", e.g. "0,0,1920,1080".
 */
package unnamed;

public class ScreenRect {
    int bottom;
    int left;
    int right;
    int top;

    public String toString() {
        return String.valueOf(this.left) + "," + this.top + "," + this.right + "," + this.bottom;
    }
}
