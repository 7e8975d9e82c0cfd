/*
 * Defines public string constants so that other code can share one spelling of each key text
 * instead of repeating the literal.
 */
package com.lanrelor.als.statics;

public class F {

    public final static String MESSAGE_ID = "messageId";
    public final static String APPLICATION_ID = "applicationId";
    public final static String TYPE_ID = "type_id";
    public final static String CASSANDRA = "cassandra";
    public final static String TYPE = "type";
    public final static String CONTENT = "content";
    public final static String LOG_ID = "log_id";
    public final static String TIMESTAMP = "timestamp";
    public final static String STATUS = "status";
    /**
     * LOGID and LOG_ID hold different texts, one in camelCase and one in snake_case, so using one
     * in place of the other changes the key.
     */
    public final static String LOGID = "logId";
    public static final String COMMAND = "command";
    public static final String DATA = "data";
    public static final String ID = "id";
    public static final String COMMANDS = "commands";
}
