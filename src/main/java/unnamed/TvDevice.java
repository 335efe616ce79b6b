/*
 * Adapts a TVINFO to DeviceInfo2: the address is its m_szIP, the name its m_szName, and getRaw
 * returns the TVINFO itself.
 */
package unnamed;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class TvDevice implements DeviceInfo2 {
    private TVINFO deviceDescription;

    public TvDevice(TVINFO deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    @Override
    public String getAddress() {
        return deviceDescription.m_szIP;
    }

    @Override
    public String getName() {
        return deviceDescription.m_szName;
    }

    @Override
    public Object getRaw() {
        return deviceDescription;
    }
}
