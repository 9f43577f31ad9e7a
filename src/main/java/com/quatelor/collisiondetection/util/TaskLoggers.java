package com.quatelor.collisiondetection.util;

import com.quatelor.task.ITaskLogger;

/**
 * {@link TaskLoggers} offers methods for using {@link ITaskLogger} decorators.
 */
public final class TaskLoggers {

	private TaskLoggers() {
	}

	/**
	 * Creates a new {@link ITaskLogger} with a provided prefix that is
	 * added to all logging calls.
	 * @param prefix prefix to use for logging calls
	 * @param logger the underlying {@link ITaskLogger}
	 * @return an {@link ITaskLogger} instance with a prefix
	 */
	public static ITaskLogger newWithPrefix(String prefix, ITaskLogger logger) {
		// The separator is appended once here, so "Arm" yields messages like "Arm | msg".
		return new PrefixLogger(prefix + " | ", logger);
	}

	/**
	 * Logger decorator that prepends a prefix to every message.
	 */
	private static final class PrefixLogger implements ITaskLogger {

		private final String _prefix;
		private final ITaskLogger _logger;

		private PrefixLogger(String prefix, ITaskLogger logger) {
			_prefix = prefix;
			_logger = logger;
		}

		@Override
		public void error(String msg) {
			_logger.error(createMessage(msg));
		}

		@Override
		public void error(String msg, Throwable t) {
			_logger.error(createMessage(msg), t);
		}

		@Override
		public void warn(String msg) {
			_logger.warn(createMessage(msg));
		}

		@Override
		public void warn(String msg, Throwable t) {
			_logger.warn(createMessage(msg), t);
		}

		@Override
		public void info(String msg) {
			_logger.info(createMessage(msg));
		}

		@Override
		public void fine(String msg) {
			_logger.fine(createMessage(msg));
		}

		/**
		 * Plain concatenation: a null msg becomes the text "null" after the prefix.
		 */
		private String createMessage(String msg) {
			return _prefix + msg;
		}
	}
}
