/*
 * Holds an update check. DataBean has a canUpdate flag, a forceUpdate value kept as text, and a
 * version name, description and download path. VersionBean repeats those three next to an int
 * versionCode. Gson fills the two levels independently, so either may be null, and nothing here
 * ties their values together.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class UpateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * False when the key is absent, as Gson leaves an unset boolean at its default.
         */
        private boolean canUpdate;
        private String forceUpdate;
        private String downLoadPath;
        private String versionName;
        private String describe;
        private VersionBean version;

        public boolean isCanUpdate() {
            return canUpdate;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getDownLoadPath() {
            return downLoadPath;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDescribe() {
            return describe;
        }

        public VersionBean getVersion() {
            return version;
        }

        public static class VersionBean {
            /**
             * The only numeric version field, so the one that can be compared with an installed
             * version code without parsing.
             */
            private int versionCode;
            private String versionName;
            private String describe;
            private String downLoadPath;

            public int getVersionCode() {
                return versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public String getDescribe() {
                return describe;
            }

            public String getDownLoadPath() {
                return downLoadPath;
            }
        }
    }
}
