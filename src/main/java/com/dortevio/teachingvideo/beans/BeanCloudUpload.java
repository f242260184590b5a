/*
 * Holds the reply to a cloud upload request: an integer message code and a Data part. Data pairs
 * one CData, which carries the upload target settings (domain, file-name key, success and exit
 * codes and a list of custom parameter strings), with a list of Files, each linking an original
 * name and a destination name to a CDN URL. Every member is a plain field with a getter and setter
 * and no checks, so any of them may be null.
 */
package com.dortevio.teachingvideo.beans;

import java.util.List;

public class BeanCloudUpload
{
    /**
     * Plain int, so it reads 0 when no value has been set.
     */
    private int msgCode;

    private Data data;

    /**
     * Non-static inner class, so an instance needs an enclosing BeanCloudUpload; the same holds
     * for CData and Files.
     */
    public class Data
    {
        /**
         * Settings for the whole request, kept apart from the list of files below.
         */
        private CData c_data;

        private List<Files> files;

        public List<Files> getFiles()
        {
            return files;
        }

        public void setFiles(List<Files> files)
        {
            this.files = files;
        }

        public CData getC_data()
        {
            return c_data;
        }

        public void setC_data(CData c_data)
        {
            this.c_data = c_data;
        }

    }

    public class CData
    {
        private String c_domain;// 上传地址

        private String c_exit_code;
        private String c_name_key;// 文件名称key

        private String c_succes_code;

        private List<String> c_paramters;// 自定义的参数,如"x:key1","key":"value1"

        public String getC_domain()
        {
            return c_domain;
        }

        public void setC_domain(String c_domain)
        {
            this.c_domain = c_domain;
        }

        public String getC_name_key()
        {
            return c_name_key;
        }

        public void setC_name_key(String c_name_key)
        {
            this.c_name_key = c_name_key;
        }

        public String getC_succes_code()
        {
            return c_succes_code;
        }

        public void setC_succes_code(String c_succes_code)
        {
            this.c_succes_code = c_succes_code;
        }

        public String getC_exit_code()
        {
            return c_exit_code;
        }

        public void setC_exit_code(String c_exit_code)
        {
            this.c_exit_code = c_exit_code;
        }

        public List<String> getC_paramters()
        {
            return c_paramters;
        }

        public void setC_paramters(List<String> c_paramters)
        {
            this.c_paramters = c_paramters;
        }

    }

    /**
     * Links one original file name to its destination name and its CDN URL.
     */
    public class Files
    {
        private String org_name;

        private String dest_name;

        private String cdn_url;

        public String getOrg_name()
        {
            return org_name;
        }

        public void setOrg_name(String org_name)
        {
            this.org_name = org_name;
        }

        public String getDest_name()
        {
            return dest_name;
        }

        public void setDest_name(String dest_name)
        {
            this.dest_name = dest_name;
        }

        public String getCdn_url()
        {
            return cdn_url;
        }

        public void setCdn_url(String cdn_url)
        {
            this.cdn_url = cdn_url;
        }

    }

    public int getMsgCode()
    {
        return msgCode;
    }

    public void setMsgCode(int msgCode)
    {
        this.msgCode = msgCode;
    }

    public Data getData()
    {
        return data;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

}
