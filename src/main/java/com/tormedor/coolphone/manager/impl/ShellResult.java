/*
 * Plain immutable holder: the three fields are final, set once by the constructor and read
 * directly by code in the same package.
 */
package com.tormedor.coolphone.manager.impl;

/**
 * Exit code and collected output of a command run through su by AppManager. The outputs are null
 * when the shell could not be started or waited for.
 */
final class ShellResult {
    final int exitCode;
    final String output;
    final String errorOutput;

    ShellResult(int exitCode, String output, String errorOutput) {
        this.exitCode = exitCode;
        this.output = output;
        this.errorOutput = errorOutput;
    }
}
