/**
 * Stand-in for a mobile FFmpeg library's FFmpeg entry point: runs the given arguments with the
 * system's /usr/bin/ffmpeg and returns its exit code.
 */
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    /** Runs ffmpeg with the arguments (after "-y -hide_banner") and waits for it to end. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-hide_banner"));
        command.addAll(Arrays.asList(arguments));
        try {
            return new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
        } catch (IOException | InterruptedException e) {
            return 1;
        }
    }
}
