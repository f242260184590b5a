/*
 * Models a nested result: a msgCode plus a Data object, which holds one CData and a list of Files.
 * Every accessor just reads or writes its field, so no value is checked or defaulted here.
 */
package com.dortevio.youxuepailive.model;

import java.util.List;

public class BeanCloudUpload {

    private int msgCode;
    private Data data;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Files, CData and Data are non-static inner classes, so building one directly needs an
     * enclosing BeanCloudUpload instance, as in outer.new Files().
     */
    public class Files {

        private String org_name;
        private String dest_name;
        private String cdn_url;

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getDest_name() {
            return dest_name;
        }

        public void setDest_name(String dest_name) {
            this.dest_name = dest_name;
        }

        public String getCdn_url() {
            return cdn_url;
        }

        public void setCdn_url(String cdn_url) {
            this.cdn_url = cdn_url;
        }
    }

    /**
     * Holds four strings and a list of strings. The accessor names repeat the field spellings as
     * they stand, for example getC_succes_code and getC_paramters.
     */
    public class CData {

        private String c_exit_code;
        private String c_succes_code;
        private String c_domain;
        private String c_name_key;
        /**
         * Stored as given: setC_paramters keeps the caller's list reference rather than a copy.
         */
        private List<String> c_paramters;

        public String getC_domain() {
            return c_domain;
        }

        public void setC_domain(String c_domain) {
            this.c_domain = c_domain;
        }

        public String getC_name_key() {
            return c_name_key;
        }

        public void setC_name_key(String c_name_key) {
            this.c_name_key = c_name_key;
        }

        public String getC_succes_code() {
            return c_succes_code;
        }

        public void setC_succes_code(String c_succes_code) {
            this.c_succes_code = c_succes_code;
        }

        public String getC_exit_code() {
            return c_exit_code;
        }

        public void setC_exit_code(String c_exit_code) {
            this.c_exit_code = c_exit_code;
        }

        public List<String> getC_paramters() {
            return c_paramters;
        }

        public void setC_paramters(List<String> c_paramters) {
            this.c_paramters = c_paramters;
        }

    }

    public class Data {
        private CData c_data;
        /**
         * Null until set. getFiles returns the stored list itself, so changes made through it show
         * up here.
         */
        private List<Files> files;

        public CData getC_data() {
            return c_data;
        }

        public void setC_data(CData c_data) {
            this.c_data = c_data;
        }

        public List<Files> getFiles() {
            return files;
        }

        public void setFiles(List<Files> files) {
            this.files = files;
        }
    }
}
