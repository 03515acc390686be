package hr.taltalix.common.print;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Prints text jobs one after another on a background thread, straight to each job's printer port
 * (a device path such as /dev/ttyS0 or /dev/usb/lp0).
 */
public final class TextPrintSpooler {

	private static final Log LOG = LogFactory.getLog(TextPrintSpooler.class);

	private static TextPrintSpooler instance;

	private final BlockingQueue<Job> jobs = new LinkedBlockingQueue<Job>();

	private TextPrintSpooler() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						print(jobs.take());
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "TextPrintSpooler");
		thread.setDaemon(true);
		thread.start();
	}

	public static synchronized TextPrintSpooler getInstance() {
		if (null == instance) {
			instance = new TextPrintSpooler();
		}
		return instance;
	}

	/**
	 * Queues the job and returns at once.
	 */
	public void addJob(Job job) {
		jobs.add(job);
	}

	/**
	 * A failing job is logged, and the next one goes on.
	 */
	private void print(Job job) {
		Charset charset = "cp852".equals(job.getCodePage()) ? Charset.forName("cp852") : Charset.defaultCharset();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(job.getPort()), charset)) {
			fillPagableOutputStream(job, writer);
		} catch (Exception e) {
			LOG.error("Error printing " + job + " on port: " + job.getPort(), e);
		}
	}

	/**
	 * Writes the pre-print codes, the report's lines with the new-page codes after every
	 * pageLineCount lines (when more lines follow), then the post-print codes.
	 */
	public static void fillPagableOutputStream(Job job, Writer writer) throws IOException {
		writeCodes(job.getPrePrintCodes(), job, writer);
		BufferedReader reader = new BufferedReader(new StringReader(job.getTextReport()));
		String line = reader.readLine();
		int count = 0;
		while (null != line) {
			writer.write(line);
			writer.write('\n');
			count++;
			line = reader.readLine();
			if (null != line && job.getPageLineCount() > 0 && count % job.getPageLineCount() == 0) {
				writeCodes(job.getNewPageCodes(), job, writer);
			}
		}
		writeCodes(job.getPostPrintCodes(), job, writer);
		writer.flush();
	}

	/**
	 * Each code is one byte to the printer: with cp852 it is written as the char that cp852
	 * encodes back to that byte.
	 */
	private static void writeCodes(int[] codes, Job job, Writer writer) throws IOException {
		if (null != codes) {
			for (int code : codes) {
				writer.write("cp852".equals(job.getCodePage()) ? new String(new byte[] { (byte) code }, "cp852").charAt(0) : code);
			}
		}
	}
}
