/*
 * Holds one IR function's name, id, enabled flag and parameter, filled by DeviceMapper from the
 * SDK function's fields.
 */
package unnamed;

public class FunctionInfo {

	public String name = "";
	public int id = 0;
    public boolean enabled = false;
    public Short param = 0;

    
    public FunctionInfo(String name, int id, boolean enabled, Short param) {
    	this.name = name;
    	this.id = id;
    	this.enabled = enabled;
    	this.param = param;
    }
    
    } // FunctionInfo
