/*
 * Turns the message into groups of three values. encodeChar maps each supported character to one
 * value, and encode writes every full group through writeNextTriplet. After each group, encode
 * leaves the mode when the look-ahead prefers another one. handleEnd then moves the position back
 * over characters whose values never formed a full group.
 */
package app.shared;

/**
 * Encodes the characters CR, '*', '>', space, the digits and the uppercase letters,
 * three values at a time.
 */
public final class X12CharsetEncoder extends Encoder {

  @Override
  public void encode(EncoderContext context) {

    StringBuilder buffer = new StringBuilder();
    while (context.hasMoreCharacters()) {
      char c = context.getCurrentChar();
      context.pos++;

      encodeChar(c, buffer);

      if (buffer.length() % 3 != 0) {
        continue;
      }
      Encoder.writeNextTriplet(context, buffer);

      // Leave this mode when the look-ahead prefers another one
      if (HighLevelEncoder.lookAheadTest(context.getMessage(), context.pos, getEncodingMode()) != getEncodingMode()) {
        context.signalEncoderChange(0);
        break;
      }
    }

    handleEnd(context, buffer);
  }

  @Override
  public int encodeChar(char c, StringBuilder sb) {

    if (c == '\r') {
      sb.append('\0');
    } else if (c == '*') {
      sb.append('\1');
    } else if (c == '>') {
      sb.append('\2');
    } else if (c == ' ') {
      sb.append('\3');
    } else if (c >= '0' && c <= '9') {
      // Digits map to 4 through 13 and letters to 14 through 39. For example, '7' gives 55 - 48 +
      // 4 = 11, and 'C' gives 67 - 65 + 14 = 16.
      sb.append((char) (c - 48 + 4));
    } else if (c >= 'A' && c <= 'Z') {
      sb.append((char) (c - 65 + 14));
    } else {
      HighLevelEncoder.illegalCharacter(c);
      throw null;
    }
    return 1;
  }

  @Override
  public void handleEnd(EncoderContext context, StringBuilder buffer) {

    context.updateSymbolInfo();
    int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
    int count = buffer.length();
    // Moving pos back by the count still in the buffer leaves those characters to be encoded again
    // after this mode.
    context.pos -= count;
    // The codeword is written unless the remaining characters and the free capacity are equal and
    // both at most one. For example, 1 and 1 skips it, while 2 and 2 writes it.
    if (context.getRemainingCharacters() > 1 || available > 1 || context.getRemainingCharacters() != available) {
      context.writeCodeword('\u00fe');
    }
    if (context.getNewEncoding() < 0) {
      context.signalEncoderChange(0);
    }
  }

  @Override
  public int getEncodingMode() {
    return 3;
  }

}
