/*
 * Attachment of custom type 8 that carries no fields: packData always returns an empty JSON object
 * and parseData ignores its input.
 */
package com.landavik.lanjingyu.message.chat.attachment;

import org.json.JSONObject;

public class ProblemAttachment extends CustomAttachment {

    public ProblemAttachment() {
        super(8);
    }

    @Override
    public JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    @Override
    public void parseData(JSONObject data) {

    }
}
