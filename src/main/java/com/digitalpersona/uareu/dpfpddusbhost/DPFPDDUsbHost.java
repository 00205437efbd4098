/*
 * Exposes the Android USB host API as static calls over devices found through the system
 * UsbManager, with native initialisation declared but not shown. Enumeration turns each attached
 * device into a string of semicolon-separated key:value pairs, reading raw descriptors when
 * permission allows. A caller then checks or requests permission, opens the device into a
 * DPFPDDUsbHandle, reads its file descriptor, and finally closes the handle. Failures are raised
 * as DPFPDDUsbException through sneakyThrow, always with the same code, so the methods declare no
 * checked exceptions.
 */
package com.digitalpersona.uareu.dpfpddusbhost;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android USB Host API. 
 *
 */
public class DPFPDDUsbHost extends  Application
{
	/**
	 * Evaluated once at class load, so changing the DPTRACE_ON property later has no effect on
	 * tracing.
	 */
	private static final boolean doLogs = IsLogEnabled();
	
	private static Map<String, Integer> bcdInfo = new HashMap<String, Integer>();
	
	public static native int DPFPDDUsbInit(Object context);

	/**
	 * Enumerate attached USB devices
	 * @param context application context
	 * @return one descriptor string per device
	 */
    public static String[] DPFPDDUsbEnumDevices(Context context) {
    	DTRACE("==> DPFPDDUsbEnumDevices(" + context.getPackageName() + ")");

    	UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

    	Map<String, UsbDevice> devlist = usbManager.getDeviceList(); 
		java.util.Iterator<UsbDevice> deviter = devlist.values().iterator();
    	
    	List<String> strlist = new ArrayList<String>();

		while(deviter.hasNext())
		{
			UsbDevice device = deviter.next();

			StringBuilder sb = new StringBuilder();
			int descval = 0;

			String devname = device.getDeviceName();
			int vendorid = device.getVendorId();
			int productid = device.getProductId();
			int revision = 0;
			
			String manuf = device.getManufacturerName();
			String product = device.getProductName();
			String serialnum = device.getSerialNumber();
			
			boolean isConfig = false;
			byte [] rawDesc = new byte[0];
			UsbDeviceConnection connection = null;
			// Without permission no connection is opened; the fields keep the UsbDevice getter
			// values, revision stays 0, and rawDesc stays empty.
			if(usbManager.hasPermission(device))
			{
				connection = usbManager.openDevice(device);
			}
			if (connection != null)
			{
					rawDesc = connection.getRawDescriptors();
					// The serial read over the open connection replaces the one from
					// getSerialNumber, even if it comes back null.
					serialnum = connection.getSerial();
					// The connection is closed at once, so enumeration leaves no device open.
					connection.close();
					// idVendor, idProduct and bcdDevice of the device descriptor (little endian), 0 if missing
					if(10 <= rawDesc.length)
					{					
						// Bytes 8 and 9 are little endian; for example 0x34 and 0x12 give 0x34 +
						// 0x12*256 = 4660.
						descval = (rawDesc[8]&0xFF) + ((rawDesc[9]&0xFF) * 256);
						vendorid = descval;
					}
					else
					{
						vendorid = 0;
					}
					if(12 <= rawDesc.length)
					{					
						descval = (rawDesc[10]&0xFF) + ((rawDesc[11]&0xFF) * 256);
						productid = descval;
					}
					else
					{
						productid = 0;
					}
					if(14 <= rawDesc.length)
					{					
						descval = (rawDesc[12]&0xFF) + ((rawDesc[13]&0xFF) * 256);
						revision = descval;
					}
			}
			else if("CROSSMATCH".equalsIgnoreCase(manuf) && 2059 != vendorid)
			{
				// without access, Crossmatch devices are reported as vendor 2059, product 265
				vendorid = 2059;
				productid = 265;
			}

			// Values are written in decimal, giving for example
			// "file:<name>;vid:4660;pid:...;rev:0;serial:...;".
			sb
				.append("file:").append(devname).append(';')
				.append("vid:").append(vendorid).append(';')
				.append("pid:").append(productid).append(';')
				.append("rev:").append(revision).append(';')
				.append("serial:");
			// A null serial leaves "serial:;", while a null manufacturer or product is appended by
			// StringBuilder as the text "null".
			if(serialnum != null) sb.append(serialnum);
			sb.append(';')
				.append("manufacturer:").append(device.getManufacturerName()).append(';')
				.append("product:").append(product).append(';')
			;

			// getConfiguration throws when the device reports no configuration; the exception is
			// swallowed and isConfig stays false, so DescriptorParser2 may take configval from the
			// raw configuration descriptor instead.
			try	{ int configval = device.getConfiguration(0).getId(); sb.append("configval:").append(configval).append(';'); isConfig = true; }
			catch (Exception e) { }

			// With an empty rawDesc the parser's loop never runs and this appends only
			// "interface_cnt:0;".
			sb.append(DescriptorParser2(rawDesc, ';', isConfig));
			
			DTRACE("Device found: " + sb.toString());
			strlist.add(sb.toString());
		}

		String [] strarray = strlist.toArray(new String[strlist.size()]);

		DTRACE("<== DPFPDDUsbEnumDevices()");

		return strarray;
    }

	/**
	 * Check USB permissions for a device and request them if missing
	 * @param context application context
	 * @param intent pending intent for the permission request
	 * @param devname a device name
	 * @return true if permission is already granted
	 */
	public static boolean DPFPDDUsbCheckAndRequestPermissions(Object context, Object intent, String devname) 
	{
		UsbDevice device = null;

		DTRACE("==> DPFPDDUsbCheckAndRequestPermissions(" + devname + ")");

		UsbManager usbManager = (UsbManager) ((Context) context).getSystemService(Context.USB_SERVICE);
		for( UsbDevice d : usbManager.getDeviceList().values() )
		{
			// Matches by suffix, so any string ending with the system device name selects that
			// device; the first match in iteration order wins.
			if(devname.endsWith(d.getDeviceName())) { device = d; break; }
		}

		if(device != null)
		{
			if(usbManager.hasPermission(device))
			{
				DTRACE("<== DPFPDDUsbCheckAndRequestPermissions --> true");
				return true;
			}
			// The request is asynchronous and its result arrives through the PendingIntent, so
			// false means the caller must wait for the grant and check again.
			usbManager.requestPermission(device, (PendingIntent) intent);
			DTRACE("<== DPFPDDUsbCheckAndRequestPermissions --> false");
			return false;
		}

		DTRACE("DPFPDDUsbCheckAndRequestPermissions: Device " + devname + " not found");

		//no device with specified name found 
		throw sneakyThrow(new DPFPDDUsbException(96075807));
	}

	/**
	 * Open the USB device
	 * @param context application context
	 * @param devname a device name
	 * @return handle of the opened device
	 */
	public static DPFPDDUsbHandle DPFPDDUsbOpenDevice(Context context, String devname) {

		DTRACE("==> DPFPDDUsbOpenDevice(" + devname + ")");

        DPFPDDUsbHandle handle = new DPFPDDUsbHandle();

		boolean devicefound = false;

		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

		Map<String, UsbDevice> devlist = usbManager.getDeviceList(); 	
		java.util.Iterator<UsbDevice> deviter = devlist.values().iterator();
		UsbDevice device = null;
		
		while(deviter.hasNext())
		{
			device = deviter.next();
			// Here the name must match exactly, unlike the suffix test in
			// DPFPDDUsbCheckAndRequestPermissions.
			if(devname.equals(device.getDeviceName()))
			{
				devicefound = true;
				DTRACE("Device found");
				break;
			}
		}

		if(devicefound)
		{
			// Missing permission, an unknown device and a failed openDevice all throw the same
			// code, so callers cannot tell them apart by code.
			if(!usbManager.hasPermission(device))
			{
				DTRACE("DPFPDDUsbOpenDevice: Device " + devname + " - no access right");
				//no access rights exception
                throw sneakyThrow(new DPFPDDUsbException(96075807));
			}
		}
		else
		{
			DTRACE("DPFPDDUsbOpenDevice: Device " + devname + " - no device");
			//device not in list
            throw sneakyThrow(new DPFPDDUsbException(96075807));
		}

		DTRACE("openDevice()");

		// The handle owns this connection until DPFPDDUsbCloseDevice closes it.
		handle.hConn = usbManager.openDevice(device);

		if( null == handle.hConn )
		{
			DTRACE("openDevice() --> null");
			//connection was not established
            throw sneakyThrow(new DPFPDDUsbException(96075807));
		}

		DTRACE("<== DPFPDDUsbOpenDevice() --> <handle>");

        return handle;
    }

    /**
     * Close the USB handle
     * @param handle handle of the usb device
     */
    public static void DPFPDDUsbCloseDevice(DPFPDDUsbHandle handle) {

		// Setting hConn to null makes a second close do nothing.
		UsbDeviceConnection hConn = handle.hConn;		
	    if(null != hConn)
		{
	    	hConn.close();
	    	handle.hConn = null;
		}
    }


	public static int DPFPDDUsbGetFD(DPFPDDUsbHandle handle) {

		// Meant only for a handle between open and close; after close hConn is null and this call
		// throws NullPointerException.
		int result = handle.hConn.getFileDescriptor();
	    return result;
	}

	// For Debug purposes:
	private static boolean IsLogEnabled()
	{
		boolean result = false;

		try {
			// A missing property makes parseInt receive null and throw NumberFormatException,
			// which is caught, so tracing stays off; non-numeric values behave the same.
			if (0 != Integer.parseInt(System.getProperty("DPTRACE_ON"))) {
				result = true;
			}
		} catch (Exception e){
		}
		return result;
	}

	private static void DTRACE(String logString)
	{
		if(doLogs) {
			Log.w("USBHost", logString);
		}
    }
	/**
	 * Builds the same interface and endpoint layout as DescriptorParser2, but from UsbInterface
	 * and UsbEndpoint objects and without configval; the count header is written after the loop
	 * yet placed before the interface text.
	 */
	private static String DescriptorParser(UsbDevice device, char sep)
	{
		int ifcount = 0;

		StringBuilder sb = new StringBuilder();
		StringBuilder sb_ifaces = new StringBuilder();

		for(int ifaceIndex=0; ifaceIndex<device.getInterfaceCount(); ifaceIndex++)
		{
			UsbInterface ui = device.getInterface(ifaceIndex);
			if(null == ui) continue;

			ifcount++;
			sb_ifaces
				.append("interface:").append(ifaceIndex).append(sep)
				.append("id:").append(ui.getId()).append(sep)
				.append("altsettings:").append(ui.getAlternateSetting()).append(sep)
				.append("class:").append(ui.getInterfaceClass()).append(sep)
				.append("subcl:").append(ui.getInterfaceSubclass()).append(sep)
				.append("proto:").append(ui.getInterfaceProtocol()).append(sep)
				.append("endp_cnt:").append(ui.getEndpointCount()).append(sep)
				;
			for(int epIndex=0; epIndex<ui.getEndpointCount(); epIndex++)
			{
				UsbEndpoint ep = ui.getEndpoint(epIndex);
				if(null == ep) continue;

				sb_ifaces
					.append("endp:").append(epIndex).append(sep)
					.append("addr:").append(ep.getAddress()).append(sep)
					.append("attrs:").append(ep.getAttributes()).append(sep)
					.append("interval:").append(ep.getInterval()).append(sep)
					.append("maxpacksize:").append(ep.getMaxPacketSize()).append(sep)
					;
			}
		}
		sb.append("interface_cnt:").append(ifcount).append(sep);
		sb.append(sb_ifaces.toString());
		return sb.toString();
	}

	/**
	 * Walks a chain of standard USB descriptors, each starting with its length byte, and advances
	 * pos by that length; any truncated field ends the walk and keeps the text built so far.
	 */
	private static String DescriptorParser2(byte [] descriptor, char sep, boolean isFirstConfig)
	{
		// Ensures configval is written at most once: skipped when the caller already added it from
		// getConfiguration, and ignored for later configuration descriptors.
		boolean bFirst = isFirstConfig;
		int ifcount = 0, interfacenum = -1;
		int epcount = 0, endpnum = -1;
		int pos = 0, len = 0;
		StringBuilder sb = new StringBuilder();
		StringBuilder sb_ifaces = new StringBuilder();

		parse:
		while(pos + 1 < descriptor.length)
		{
			len = (descriptor[pos]&0xFF);
			// A zero length would never advance pos, so the walk stops instead of looping forever.
			if(len == 0) break parse;
			// byte 1 of each descriptor is its type
			switch(descriptor[pos+1]&0xFF)
			{
				case 2: // configuration descriptor
					if(!bFirst)
					{
						if(pos + 5 >= descriptor.length) break parse;
						sb_ifaces.append("configval:").append(descriptor[pos + 5]&0xFF).append(sep);
						bFirst = true;
					}
				break;

				case 4: // interface descriptor
					if(pos + 7 >= descriptor.length) break parse;
					// Counts interface descriptors in order, so each alternate setting gets its
					// own index, which can differ from the id byte at offset 2.
					interfacenum++;
					epcount = 0; endpnum = -1;
					ifcount++;
					sb_ifaces
						.append("interface:").append(interfacenum).append(sep)
						.append("id:").append(descriptor[pos + 2]&0xFF).append(sep)
						.append("altsettings:").append(descriptor[pos + 3]&0xFF).append(sep)
						.append("class:").append(descriptor[pos + 5]&0xFF).append(sep)
						.append("subcl:").append(descriptor[pos + 6]&0xFF).append(sep)
						.append("proto:").append(descriptor[pos + 7]&0xFF).append(sep)
						;
					// The endpoint count is reported but not decremented, so every endpoint
					// descriptor after an interface with a nonzero count is listed.
					epcount = descriptor[pos + 4]&0xFF;
					sb_ifaces.append("endp_cnt:").append(epcount).append(sep);
				break;

				case 5: // endpoint descriptor
					if(epcount > 0)
					{
						// This check also covers the second packet-size byte at offset 5, which
						// lies below offset 6.
						if(pos + 6 >= descriptor.length) break parse;
						endpnum++;
						sb_ifaces
							.append("endp:").append(endpnum).append(sep)
							.append("addr:").append(descriptor[pos + 2]&0xFF).append(sep)
							.append("attrs:").append(descriptor[pos + 3]&0xFF).append(sep)
							.append("interval:").append(descriptor[pos + 6]&0xFF).append(sep)
							;

						// wMaxPacketSize is little endian; bytes 0x40, 0x00 give 64 and 0x00, 0x02
						// give 512.
						int pksize = (descriptor[pos + 4]&0xFF)
								+ ((descriptor[pos + 4 + 1 ]&0xFF)<<8);			
						sb_ifaces.append("maxpacksize:").append(pksize).append(sep);
					}
					break;
			}
			pos += len; 
		}
		sb.append("interface_cnt:").append(ifcount).append(sep);
		sb.append(sb_ifaces.toString());
		return sb.toString();
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased at runtime, so the original Throwable propagates unchanged; the
		// RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
		// sees that the path ends.
		throw (T) thrown;
	}
}
