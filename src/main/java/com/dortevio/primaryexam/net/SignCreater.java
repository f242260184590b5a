/*
 * Builds a request signature by joining the upper-cased method, the link, the parameters sorted by
 * key as key=value pairs with no separators, and the app key. The result is then hashed with
 * Digest.digestMD5.
 */
package com.dortevio.primaryexam.net;

import com.dortevio.gameplatform.PrintLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SignCreater {
    static final String tag = SignCreater.class.getSimpleName();

    /**
     * Uses GET as the method.
     */
    public static String sign(String link, List<NetParameter> list, String appKey) {
        return sign("GET", link, list, appKey);
    }
    
    public static String sign(String method, String link, List<NetParameter> list, String appKey) {
        StringBuffer sb = new StringBuffer();
        sb.append(method.toUpperCase(Locale.getDefault()));
        sb.append(link);
        
        if (null != list) {
            // Sorts the caller's list in place, so the signature does not depend on the order
            // parameters were added. For method "get", link "/a", parameters b=2 and a=1, and key
            // "K", the hashed text is "GET/aa=1b=2K".
            Collections.sort(list,  new Comparator<NetParameter>() {
            	@Override
            	public int compare(NetParameter lhs, NetParameter rhs) {
            		return lhs.getKey().compareTo(rhs.getKey());
            	}
            });
              
            NetParameter p;
            for (int i = 0, size = list.size(); i<size; i++) {
                p = list.get(i);
                // Null entries add nothing to the signed text.
                if (null != p) {
                    sb.append(p.getKey());
                    sb.append("=");
                    sb.append(p.getValue());
                }
            }
        }
        sb.append(appKey);
        
        boolean debug = false;
        // When debug is set, it logs the unhashed text and its digest.
        if (debug) {
            log(sb.toString());
            log(Digest.digestMD5(sb.toString()));            
        }
        
        return Digest.digestMD5(sb.toString());
    }

	protected static void log(int level, String msg) {  
	    PrintLog.printLog(tag, msg, level);  
	}  
	
	protected static void log(String msg) {  
	    log(1, msg);  
	}
}
