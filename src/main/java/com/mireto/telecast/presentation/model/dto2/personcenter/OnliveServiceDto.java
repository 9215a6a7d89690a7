/*
 * Wraps a list of LiveService contacts, each a name with a qq string. The list is null until set
 * and is returned by reference.
 */
package com.mireto.telecast.presentation.model.dto2.personcenter;

import java.util.List;

/**
 * The service contacts (api/about/qqqun).
 */
public class OnliveServiceDto {
    private List<LiveService> list;

    public List<LiveService> getList() {
        return list;
    }

    public void setList(List<LiveService> list) {
        this.list = list;
    }

    /**
     * One contact: its name and its QQ number.
     */
    public static class LiveService {
        private String name;
        /**
         * Kept as a string, so the number is shown as given and has no numeric range limit.
         */
        private String qq;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }
    }
}
