// Stand-in for the Tencent IM SDK's TIMUserProfile (com.tencent.imsdk, not served by any
// registry): a group member as IMMessageMgr reports it.
package com.tencent.imsdk;

public class TIMUserProfile {

    private final String identifier;
    private final String nickName;

    public TIMUserProfile(String identifier, String nickName) {
        this.identifier = identifier;
        this.nickName = nickName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }
}
