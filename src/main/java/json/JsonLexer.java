/*
 * Declares the operations of a JSON lexer: moving through the input, recognizing and accepting
 * tokens, and reading the current token as a string, number, enum, bytes or literal. Parse methods
 * that take an end char or a separator read a value up to that char. The methods that take a
 * SymbolTable receive a table through which read names can be shared. Locale and time zone
 * accessors expose the settings used when converting values.
 */
package json;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.TimeZone;

import com.alibaba.fastjson.parser.JSONToken;

public interface JsonLexer {
    long parseLongAt(final char endCh);
    Enum<?> parseEnum(final Class<?> enumClass, final SymbolTable symbolTable, final char seperator);
    Number readNumber(final boolean negative);
    String readString(final SymbolTable symbolTable);
    String readStringUntil(final SymbolTable symbolTable,final char ch);
    void reset();
    boolean isTokenAt(final int token);
    boolean acceptToken(final JSONToken expect);
    int position();
    String readQuotedString(final char quote);
    String readSymbol(final SymbolTable symbolTable);
    void setPosition(final int pos);
    int getTokenPos();
    String readKey(final SymbolTable symbolTable);
    boolean isSeparator(final char seperator);
    void close();
    int indexOfChar(final char ch);
    void skipWhitespace();
    double parseDoubleAt(final char endCh);
    void nextToken();
    float parseFloatAt(final char endCh);
    String getText();
    void scanString();
    long longValue();
    Number numberValue();
    float floatValue();
    boolean isBlank();
    BigDecimal toBigDecimal();
    int intValue();
    void skipNull();
    char next();
    BigDecimal decimalValue();
    int getLength();
    String text();
    byte[] bytesValue();
    void skipTrue();
    char getCurrent();
    Locale locale();
    boolean isNullToken();
    String numberString();
    String stringValue();
    void skipComma();
    TimeZone timeZone();
}
