package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * A file is to be opened; args holds the command and the path.
 */
public class FileOpenEvent {

	private String[] args;

	public FileOpenEvent() {
	}

	public FileOpenEvent(String[] args) {
		this.args = args;
	}

	public String[] getArgs() {
		return args;
	}

}
