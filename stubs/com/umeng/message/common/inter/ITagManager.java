// Stand-in for Umeng push (native, needs a push channel): the tag operation result.
package com.umeng.message.common.inter;

public interface ITagManager {
    String SUCCESS = "ok";

    class Result {
        public String status;
    }
}
