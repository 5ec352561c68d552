/*
 * Stand-in for the platform's minifier: minifies scripts and style sheets with YUI Compressor.
 */
package net.jalnero.jmp.apps.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.jboss.logging.Logger;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;

import com.yahoo.platform.yui.compressor.CssCompressor;
import com.yahoo.platform.yui.compressor.JavaScriptCompressor;

public class Minify {
    private static final Logger logger = Logger.getLogger(Minify.class);

    /** How to minify: YUI Compressor's options. */
    public static class Options {
        public int lineBreakPosition = -1;
        public boolean munge = true;
        public boolean preserveAllSemiColons = false;
        public boolean disableOptimizations = false;
    }

    public static void compressJS(String inPath, String outPath, Options options) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(inPath), StandardCharsets.UTF_8);
                Writer out = new OutputStreamWriter(new FileOutputStream(outPath), StandardCharsets.UTF_8)) {
            new JavaScriptCompressor(in, new LoggingErrorReporter(inPath)).compress(out, options.lineBreakPosition, options.munge, false,
                    options.preserveAllSemiColons, options.disableOptimizations);
        }
    }

    public static void compressCSS(String inPath, String outPath, Options options) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(inPath), StandardCharsets.UTF_8);
                Writer out = new OutputStreamWriter(new FileOutputStream(outPath), StandardCharsets.UTF_8)) {
            new CssCompressor(in).compress(out, options.lineBreakPosition);
        }
    }

    private static class LoggingErrorReporter implements ErrorReporter {
        private final String file;

        LoggingErrorReporter(String file) {
            this.file = file;
        }

        @Override
        public void warning(String message, String sourceName, int line, String lineSource, int lineOffset) {
            logger.warn(file + ":" + line + ": " + message);
        }

        @Override
        public void error(String message, String sourceName, int line, String lineSource, int lineOffset) {
            logger.error(file + ":" + line + ": " + message);
        }

        @Override
        public EvaluatorException runtimeError(String message, String sourceName, int line, String lineSource, int lineOffset) {
            error(message, sourceName, line, lineSource, lineOffset);
            return new EvaluatorException(message, file, line, lineSource, lineOffset);
        }
    }
}
