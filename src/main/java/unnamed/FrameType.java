/*
 * Names three kinds of IR data frame as enum constants.
 */
package unnamed;

public enum FrameType {
    NORMAL_IR_DATA_FRAME,
    TRIPPLE_IR_DATA_FRAME,
    SEPARATED_IR_DATA_FRAME
}
