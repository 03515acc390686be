/*
 * Breaks a text into rows for a column width and joins them back together in one of three forms.
 * The constructor does all the work. It cuts the text either every columnWidth characters or word
 * by word within each newline-separated line, hyphenating long words. It then trims each row and
 * passes the rows to the subclass's decorateWrappedText. The static factories pick the subclass.
 */
package hr.taltalix.common.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WrappedText
{
	/**
	 * Matches the shortest run ending in a space or tab, so each match is one word; a space is
	 * appended to the input so the last word matches too.
	 */
	private static final Pattern WRAP_TEXT_PATTERN = Pattern
			.compile(".+?[ \t]");

	private boolean wrapStyleWord;

	private final int columnWidth;

	private final String originalText;

	private String text;

	private String[] textRows;

	public static WrappedText wrap( final String inputText, int columnWidth,
	                                boolean wrapWords )
	{
		return new DefaultWrappedText(inputText, columnWidth, wrapWords);
	}

	/**
	 * Without a centring flag the HTML form is centred.
	 */
	public static WrappedText htmlWrap( final String inputText, int columnWidth,
	                                    boolean wrapWords )
	{
		return new HtmlCentredWrappedText(inputText, columnWidth, wrapWords);
	}

	public static WrappedText htmlWrap( final String inputText, int columnWidth,
	                                    boolean wrapWords, boolean centerText )
	{
		if (centerText)
			return new HtmlCentredWrappedText(inputText, columnWidth, wrapWords);
		else
			return new HtmlWrappedText(inputText, columnWidth, wrapWords);
	}

	protected WrappedText( final String inputText, int columnWidth,
	                       boolean wrapWords )
	{
		// A width below 1 is rejected; at 0 the fixed-width loop would never advance.
		if (columnWidth < 1)
			throw new java.lang.IllegalArgumentException("columnWidth: "
					+ columnWidth);

		this.originalText = inputText;
		this.columnWidth = columnWidth;
		this.wrapStyleWord = wrapWords;

		// Null text leaves both text and textRows null and skips decorating.
		if (this.originalText == null)
		{
			text = null;
			return;
		}

		textRows = chopTextRows();
		// Trimming drops the spaces left at row edges, so fixed-width rows can end up shorter than
		// the width.
		for (int i = 0; i < textRows.length; i++)
		{
			final String row = textRows[i];
			textRows[i] = row.trim();
		}

		text = decorateWrappedText(textRows);
	}

	public String[] getTextRows()
	{
		return textRows;
	}

	protected abstract String decorateWrappedText( String[] textRows );

	private String[] chopTextRows()
	{
		final int charCount = originalText.length();

		// Text that already fits becomes one row unchanged, even if it holds newlines.
		if (charCount <= columnWidth)
			return new String[] { originalText };

		final List<String> lines = new LinkedList<String>();

		if (wrapStyleWord)
		{
			final String[] newLines = originalText.split("\n");

			for (final String line: newLines)
				appendWrappedWords(line, lines);

		}
		else
		{
			// Width 3 turns "abcdefg" into "abc", "def" and "g"; the last piece is cut at the end
			// of the text.
			for (int start = 0; start < charCount; start += columnWidth)
			{
				int end = start + columnWidth;

				if (end > charCount)
					end = charCount;

				lines.add(originalText.substring(start, end));
			}
		}

		return lines.toArray(new String[] {});
	}

	private void appendWrappedWords( String text, List<String> lines )
	{
		// A line that fits, including an empty one between two newlines, is kept whole.
		if (text.length() <= columnWidth)
		{
			lines.add(text);
			return;
		}

		final List<String> words = new LinkedList<String>();
		final Matcher m = WRAP_TEXT_PATTERN.matcher(text + " ");

		while (m.find())
		{
			// Trimming strips the separator; runs of blanks give empty matches, which are skipped.
			final String word = m.group().trim();
			if (word.length() > 0)
				words.add(word);
		}

		final StringBuilder sb = new StringBuilder();

		final Iterator<String> iterator = words.iterator();
		while (iterator.hasNext())
		{
			String word = iterator.next();

			// predugačke riječi se lome s crticom
			while (word.length() > columnWidth)
			{
				// The row in progress is closed first, so each hyphenated piece stands on its own
				// row.
				if (sb.length() > 0)
					lines.add(sb.toString());
				sb.setLength(0);

				// A piece of columnWidth-1 characters plus a hyphen fills the column exactly:
				// width 5 turns "abcdefgh" into "abcd-" and "efgh". At width 1 a piece keeps one
				// character.
				final String prefix = word.substring(0, Math.max(columnWidth - 1, 1)) + "-";
				lines.add(prefix);

				word = word.substring(Math.max(columnWidth - 1, 1), word.length());
			}

			// Joining needs the word plus one space, and a row is closed once that would reach the
			// width. At width 10, "alpha" and "beta" need 5+4+1=10 and so go on separate rows.
			if (sb.length() + word.length() + 1 >= columnWidth)
			{
				if (sb.length() > 0)
					lines.add(sb.toString());
				sb.setLength(0);
				sb.append(word);
			}
			else
			{
				if (sb.length() > 0)
					sb.append(" ");
				sb.append(word);
			}
		}

		// The last row is added even when it is empty, as for a line made only of blanks.
		lines.add(sb.toString());
	}

	private String removeTrailingWhiteSpace( String text )
	{
		return text.replaceAll("\\s+\\z", "");
	}

	public boolean isWrapStyleWord()
	{
		return wrapStyleWord;
	}

	public int getColumnWidth()
	{
		return columnWidth;
	}

	public String getOriginalText()
	{
		return originalText;
	}

	public String getText()
	{
		return text;
	}

	private static class HtmlCentredWrappedText extends WrappedText
	{
		public HtmlCentredWrappedText( String originalText, int columnWidth,
		                               boolean wrapStyleWord )
		{
			super(originalText, columnWidth, wrapStyleWord);
		}

		/**
		 * Rows are joined with <br> inside html and center tags, so Swing HTML rendering shows
		 * them as centred lines.
		 */
		protected String decorateWrappedText( String[] lines )
		{
			final StringBuilder sb = new StringBuilder("<html>");
			sb.append("<center>");

			int i;

			for (i = 0; i < lines.length - 1; i++)
			{
				final String l = lines[i];
				sb.append(l).append("<br>");
			}

			sb.append(lines[i]);

			sb.append("</center>");
			sb.append("</html>");

			return sb.toString();
		}
	}

	private static class HtmlWrappedText extends WrappedText
	{
		public HtmlWrappedText( String originalText, int columnWidth,
		                        boolean wrapStyleWord )
		{
			super(originalText, columnWidth, wrapStyleWord);
		}

		protected String decorateWrappedText( String[] lines )
		{
			final StringBuilder sb = new StringBuilder("<html>");

			int i;

			for (i = 0; i < lines.length - 1; i++)
			{
				final String l = lines[i];
				sb.append(l).append("<br>");
			}

			sb.append(lines[i]);

			sb.append("</html>");

			return sb.toString();
		}
	}

	private static class DefaultWrappedText extends WrappedText
	{
		public DefaultWrappedText( String originalText, int columnWidth,
		                           boolean wrapStyleWord )
		{
			super(originalText, columnWidth, wrapStyleWord);
		}

		/**
		 * Rows are joined with newlines: "ab" and "cd" become ab\ncd.
		 */
		protected String decorateWrappedText( String[] lines )
		{
			final StringBuilder sb = new StringBuilder();

			int i;

			for (i = 0; i < lines.length - 1; i++)
			{
				final String l = lines[i];
				sb.append(l).append("\n");
			}

			sb.append(lines[i]);

			return sb.toString();
		}
	}
}
