/*
 * Logging event model bundling topic, time, level, thread, source class, host, line, text, and any
 * throwable's class and stack trace, with Lombok adding accessors, equals and toString.
 */
package com.mivolia.ceo.network.domain.log;

import lombok.Data;

/**
 * Logging Message 모델입니다.
 */
@Data
public class Message {
    private String topic;
    private long timestamp;
    private String level;
    private String threadName;
    private String className;
    private String hostName;
    private String lineNumber;
    private String message;
    private String throwClassName;
    private String stackTrace;

    /**
     * Because this constructor is declared, Lombok adds no no-args one, so all ten values are
     * given at creation; setters can still change them later.
     */
    public Message(String topic, long timestamp, String level, String threadName, String className, String hostName, String lineNumber, String message, String throwClassName, String stackTrace) {
        this.topic = topic;
        this.timestamp = timestamp;
        this.level = level;
        this.threadName = threadName;
        this.className = className;
        this.hostName = hostName;
        this.lineNumber = lineNumber;
        this.message = message;
        this.throwClassName = throwClassName;
        this.stackTrace = stackTrace;
    }
}
