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
     * One contact.
     */
    public static class LiveService {
    }
}
