/*
 * Response of getNoticeList whose payload is one page: a total count plus the notices read from
 * the records key.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.Notice;
import com.dalvarel.lib.DalvarelResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeResponse extends DalvarelResponse<NoticeResponse.Data> {

    static public class Data {
        public long total;
        @SerializedName("records")
        public List<Notice> noticeList;
    }
}
