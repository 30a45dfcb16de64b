/*
 * One load problem from a rule pack, printed as its severity, file name and message.
 */
package com.od105.bossmusic;

public record RuleValidationIssue(Severity severity, String file, String message) {
	public enum Severity { ERROR, WARNING }

	@Override
	public String toString() {
		return severity + " " + file + ": " + message;
	}
}
