/*
 * Eleven TV kinds by year; 2015 to 2017 each come in ORSAY and TIZEN variants.
 */
package unnamed;

public enum TvModel {
    DEVICE_2010,
    DEVICE_2011,
    DEVICE_2012,
    DEVICE_2013,
    DEVICE_2014,
    DEVICE_2015_ORSAY,
    DEVICE_2015_TIZEN,
    DEVICE_2016_ORSAY,
    DEVICE_2016_TIZEN,
    DEVICE_2017_ORSAY,
    DEVICE_2017_TIZEN,
}
