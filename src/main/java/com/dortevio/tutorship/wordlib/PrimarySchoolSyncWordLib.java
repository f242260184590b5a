/*
 * Reads primary school libraries with the unchanged JniDds-based reader, offering only the path
 * constructor.
 */
package com.dortevio.tutorship.wordlib;

public class PrimarySchoolSyncWordLib extends ClickStudyWordLib {

    public PrimarySchoolSyncWordLib(String path) {
        super(path);
    }

}
