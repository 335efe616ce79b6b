package unnamed;

public class TouchArea {

    int left;

    int top;

    int right;

    int bottom;

    @Override
    public String toString() {
        // The order is right, bottom, left, top: left 1, top 2, right 3, bottom 4 gives "3,4,1,2".
        return String.valueOf(this.right) + "," + this.bottom + "," + this.left + "," + this.top;
    }
}
