/*
 * Replaces whatever Logback setup is active with one built in code: the root logger at INFO feeds
 * both a rolling log file under the external-storage log directory and a Sentry appender. Each
 * piece gets the shared context and is started before it is attached, so the encoder and rolling
 * policy are started before the file appender that uses them.
 */
package com.mivolia.ceo.util.logback;

import android.os.Environment;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedRollingPolicy;
import ch.qos.logback.core.util.FileSize;

import io.sentry.logback.SentryAppender;

import org.slf4j.LoggerFactory;

public class LogbackHelper {
    /**
     * Resolved once when the class loads, so the path reflects external storage at that moment.
     */
    private static final String LOG_DIR = Environment.getExternalStorageDirectory() + "/posfeed/log";

    public static void init() {
        // logback 환경설정 적용을 위해 기존 설정 제거
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Stopping the context resets its loggers and appenders, so a repeated init call does not
        // stack duplicate appenders on root.
        context.stop();

        // root 로거
        Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        root.setLevel(Level.INFO);

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setPattern("[%d{yyyy-MM-dd HH:mm:ss:SSS}] %-5level %C\\(%F:%L\\) - %msg%n");
        encoder.setContext(context);
        encoder.start();

        // 로그 파일 설정
        RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<>();
        rollingFileAppender.setAppend(true);
        rollingFileAppender.setContext(context);
        rollingFileAppender.setFile(LOG_DIR + "/applog.log");

        SizeAndTimeBasedRollingPolicy<ILoggingEvent> rollingPolicy = new SizeAndTimeBasedRollingPolicy<>();
        // Archives are named by Seoul-time day plus an index counting size rolls within that day,
        // e.g. a day writing 120MB yields indexes 0 and 1 at 50MB each, with the rest rolling to
        // index 2 when the day changes.
        rollingPolicy.setFileNamePattern(LOG_DIR + "/applog.%d{yyyy-MM-dd, Asia/Seoul}.%i.log");
        rollingPolicy.setMaxFileSize(FileSize.valueOf("50MB"));
        rollingPolicy.setMaxHistory(30);
        rollingPolicy.setParent(rollingFileAppender);
        rollingPolicy.setContext(context);
        rollingPolicy.start();

        rollingFileAppender.setRollingPolicy(rollingPolicy);
        rollingFileAppender.setEncoder(encoder);

        rollingFileAppender.start();
        root.addAppender(rollingFileAppender);

        // sentry appender
        SentryAppender sentryAppender = new SentryAppender();
        sentryAppender.setContext(context);
        sentryAppender.start();
        root.addAppender(sentryAppender);
    }
}
