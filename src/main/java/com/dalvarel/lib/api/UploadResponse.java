package com.dalvarel.lib.api;

/**
 * Not an DalvarelResponse; the result is shown by errno instead.
 */
public class UploadResponse {
    // 资源地址
    public String link;
    // 错误状态码
    public int errno;
}
