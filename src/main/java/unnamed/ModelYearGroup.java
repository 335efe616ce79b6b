/*
 * Model year groups that DeviceUtils.getModelGroup chooses from a TVINFO.
 */
package unnamed;

public enum ModelYearGroup {
    ELEVEN,
    FOURTEENFIFTEEN,
    SEVENTEEN,
    SIXTEEN
}
