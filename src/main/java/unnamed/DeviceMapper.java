/*
 * Converts SDK device and function objects into IrDevice and FunctionInfo values, and an
 * IrCommand2 into an IRAction, copying fields by position. Each converter returns null for null
 * input, and the array and list converters also return null for empty input instead of an empty
 * container.
 */
package unnamed;

import com.uei.control.Device;
import com.uei.control.IRAction;
import com.uei.control.IRFunction;

import java.util.ArrayList;
import java.util.List;

class DeviceMapper {
	
	public static IrDevice toIrDevice(Device sdkDevice) {
		if(sdkDevice != null) {
			// The device's function list in field h goes through toFunctionInfos, so a device with
			// no functions gets a null list.
			List<FunctionInfo> fncs = DeviceMapper.toFunctionInfos(sdkDevice.h);
			return new IrDevice(sdkDevice.a, sdkDevice.b, sdkDevice.c, 
						sdkDevice.d, sdkDevice.e, sdkDevice.f, sdkDevice.g, fncs);
		}
		else {
			return null;
		}
    }
	
	public static IrDevice[] toIrDevices(Device[] sdkDevices) {
		if(sdkDevices != null && sdkDevices.length > 0) {
			IrDevice[] devices = new IrDevice[sdkDevices.length];
			for (int i = 0; i < sdkDevices.length; i++) {	
				// A null element in the input array gives a null element in the result, which
				// getDevices skips.
				devices[i] = toIrDevice(sdkDevices[i]);
			}
			return devices;
		}
		else {
			return null;
		}
	}
	
	public static FunctionInfo toFunctionInfo(IRFunction sdkFunction) {
		if (sdkFunction != null) {
			return new FunctionInfo(sdkFunction.a, sdkFunction.b, sdkFunction.c, sdkFunction.d);
		}
		else {
			return null;
		}
	}
	
	public static List<FunctionInfo> toFunctionInfos(List<IRFunction> sdkFunction) {
		if (sdkFunction != null && sdkFunction.size() > 0) {
			List<FunctionInfo> functionInfos = new ArrayList<FunctionInfo>(sdkFunction.size());
			for (IRFunction fnc : sdkFunction) {
				functionInfos.add(DeviceMapper.toFunctionInfo(fnc));
			}
			return functionInfos;
		}
		else {
			return null;
		}
	}
	
	public static IRAction toIrAction(IrCommand2 qsCommand) {
		if(qsCommand != null) {
			return new IRAction(qsCommand.deviceId, qsCommand.functionId, qsCommand.value);
		}
		else {
			return null;
		}
	}
	
}
