package com.dortevio.primaryexam;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUtils {
	private static final String TAG = "OtherUtils";
	
	private static JSONObject paramGenerate(String ini_data)
	{
		JSONObject recodset=new JSONObject();
		try
		{
			JSONObject params=new JSONObject();
			// dcom_entity is added only for non-null, non-empty input; otherwise the params carry
			// just the fixed fields.
			if(ini_data!=null&&ini_data.length()>0)
			{
				String xml="<dcomList><dcom dcom_id=\"\" activity_id=\"\" activity_name=\"\" name=\"\" sequence_mode=\"sequential\"><kplist><tdata></tdata><entity>"+ini_data+"</entity></kplist></dcom></dcomList>";
				// Uri.encode percent-escapes the XML so it can sit inside the intent URI string.
				xml= Uri.encode(xml);					
				params.put("dcom_entity", xml);					
			}				
			params.put("lang", "");
			params.put("local", "zh-CN");
			params.put("inst_id", 0);
			params.put("package_name", "dms");
			params.put("user_id", "");
			params.put("type", "icom");
			recodset.put("protocol", "icom://");
			recodset.put("params", params);			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return recodset;
	}
	
	
	public static void startDMS(Context context,String fileName) {
		try {
			// The JSON text carries the file name, a fixed is_dms of "0" and an empty uuid.
			String data = "{\"is_dms\":\"0\",\"uuid\":\""+"\",\"filename\":\""+fileName+"\"}";
			JSONObject recordset = paramGenerate(data);
			Log.i("xxx",recordset.toString(4));
			Intent it = Intent.parseUri(recordset.getString("protocol")+recordset.getString("params"), Intent.URI_INTENT_SCHEME);
			context.startActivity(it);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
}
