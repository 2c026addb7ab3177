/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Image element of an image message. Nothing is uploaded: once the message has been sent, the image
 * list holds three entries (original, thumbnail, large, in that order) whose url is the local path
 * the message was created from. Before sending, the list is empty, as with the real SDK before the
 * upload.
 */
public class V2TIMImageElem {
    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path, boolean uploaded) {
        this.path = path;
        if (uploaded) {
            markUploaded();
        }
    }

    String getPathInternal() {
        return path;
    }

    void markUploaded() {
        if (!imageList.isEmpty()) {
            return;
        }
        String url = path == null ? "" : path;
        imageList.add(new V2TIMImage(0, url)); // original
        imageList.add(new V2TIMImage(1, url)); // thumbnail
        imageList.add(new V2TIMImage(2, url)); // large
    }

    public List<V2TIMImage> getImageList() {
        return Collections.unmodifiableList(imageList);
    }

    /** One size of the image. */
    public static class V2TIMImage {
        private final int type;
        private final String url;

        V2TIMImage(int type, String url) {
            this.type = type;
            this.url = url;
        }

        int getTypeInternal() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
