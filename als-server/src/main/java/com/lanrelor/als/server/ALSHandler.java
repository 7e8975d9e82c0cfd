/*
 * Routes incoming messages to processors chosen by message type. init builds the type-to-processor
 * table from the "commands" parameter, creating each configured class by reflection and handing
 * this handler to processors that accept a context, then sets up a model factory on the Cassandra
 * data source named by the "cassandra" parameter. handle deserializes each message, takes a
 * missing message id from the Kafka record key when it can, and returns whatever the matching
 * processor produces. Context processors get this handler, and with it the model factory through
 * getModelFactory. init has to run before handle, or the table stays empty.
 */
package com.lanrelor.als.server;

import com.lanrelor.als.message.ALSMessage;
import com.lanrelor.als.message.ALSMessageHelper;
import com.lanrelor.als.message.ALSMessageType;
import com.lanrelor.als.message.AbstractALSMessage;
import com.lanrelor.als.server.processor.ALSHasContextProcessor;
import com.lanrelor.als.server.processor.ALSProcessor;
import com.mario.entity.impl.BaseMessageHandler;
import com.mario.entity.message.KafkaMessage;
import com.mario.entity.message.Message;
import com.nhb.common.data.PuElement;
import com.nhb.common.data.PuObject;
import com.nhb.common.data.PuObjectRO;
import com.nhb.common.data.PuValue;
import com.nhb.common.db.cassandra.daos.CassandraDAOFactory;
import com.nhb.common.db.models.ModelFactory;

import java.util.HashMap;
import java.util.Map;

public class ALSHandler extends BaseMessageHandler {

    /**
     * Filled only in init; a type with no entry makes handle log a warning and return null.
     */
    private final Map<ALSMessageType, ALSProcessor> processors = new HashMap<>();

    private ModelFactory modelFactory;

    @Override
    public void init(PuObjectRO initParams) {
        if (initParams != null && initParams.variableExists("commands")) {
            PuObject commands = initParams.getPuObject("commands");

            ALSProcessor processor;
            ALSMessageType messageType;

            // Each entry maps a message type name to a processor class name; keys that forName
            // does not resolve are skipped without error.
            for (Map.Entry<String, PuValue> entry : commands) {
                messageType = ALSMessageType.forName(entry.getKey());
                if (messageType != null) {
                    String className = entry.getValue().getString();
                    if (className != null)
                        className = className.trim();

                    // Any reflection failure aborts init with a RuntimeException, so one bad class
                    // name stops the whole handler from starting.
                    try {
                        processor = (ALSProcessor) Class.forName(className).newInstance();
                        // The context is set before the processor is registered, so it is in place
                        // before any message can reach it.
                        if (processor instanceof ALSHasContextProcessor) {
                            ((ALSHasContextProcessor) processor).setContext(this);
                        }
                        processors.put(messageType, processor);
                    } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                        throw new RuntimeException("Error while creating processor instance", e);
                    }
                }
            }
        }

        // The factory is given this handler's class loader and a DAO factory built from the
        // Cassandra data source named by the "cassandra" init parameter.
        modelFactory = new ModelFactory();
        modelFactory.setClassLoader(this.getClass().getClassLoader());
        modelFactory.setCassandraDAOFactory(new CassandraDAOFactory(getApi().getCassandraDataSource(initParams.getString("cassandra"))));
    }

    /**
     * Returns null when the message has no data, deserializes to null, or has no registered
     * processor; otherwise returns the processor's result unchanged.
     */
    @Override
    public PuElement handle(Message message) {
        ALSMessage request;
        PuElement result = null;
        ALSProcessor processor;
        if (message.getData() != null) {
            request = ALSMessageHelper.deserialize(message.getData());
            if (request != null) {
                processor = processors.get(request.getType());
                if (processor != null) {
                    if (request instanceof AbstractALSMessage) {
                        // A Kafka message without its own id takes the record key as its id;
                        // messages that already carry an id, or arrive some other way, keep what
                        // they have.
                        if (request.getMessageId() == null && message instanceof KafkaMessage) {
                            this.getLogger().debug("handling message: {}", message.getData());
                            ALSMessageHelper.setMessageId((AbstractALSMessage) request, ((KafkaMessage) message).getKey());
                        }
                    }
                    result = processor.process(request);
                } else {
                    this.getLogger().warn(new StringBuilder()
                            .append("No processor has been assigned to handle the message type ")
                            .append(request.getType()).toString());
                }
            }
        }
        return result;
    }

    public ModelFactory getModelFactory() {
        return this.modelFactory;
    }

}
