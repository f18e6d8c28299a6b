/*
 * A fastjson deserializer that maps a JSON string to the ChannelRenderType constant whose getValue
 * equals it.
 */
package com.tencent.reading.rss.channels.channel;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public class ChannelRenderTypeDeserializer implements ObjectDeserializer {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldNam) {
        JSONLexer lexer = parser.lexer;
        String value = lexer.stringVal();
        // The lexer is advanced before matching, so parsing carries on past the value even when no
        // constant matches and null is returned.
        lexer.nextToken(JSONToken.COMMA);
        for (ChannelRenderType renderType : ChannelRenderType.values()) {
            if (renderType.getValue().equals(value)) {
                return (T) renderType;
            }
        }
        return null;
    }

    @Override
    public int getFastMatchToken() {
        // Tells fastjson to expect this field as a string literal.
        return JSONToken.LITERAL_STRING;
    }
}
