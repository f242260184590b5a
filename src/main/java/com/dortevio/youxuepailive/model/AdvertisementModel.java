package com.dortevio.youxuepailive.model;

import java.util.List;

/**
 * Advertisements for the banner. status "1" is success. Each one has a picture for portrait
 * (twopic) and for landscape (onepic), and the page (html) that a tap opens.
 */
public class AdvertisementModel {
    private String status;
    private String msg;
    private List<ValueBean> value;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private TwopicBean twopic;
        private OnepicBean onepic;
        private HtmlBean html;

        public TwopicBean getTwopic() {
            return twopic;
        }

        public OnepicBean getOnepic() {
            return onepic;
        }

        public HtmlBean getHtml() {
            return html;
        }

        public static class TwopicBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class OnepicBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class HtmlBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
