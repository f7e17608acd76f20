#!/bin/sh
# Remakes the stand-in data server's small media files (run from stubs/server).
set -e
cd "$(dirname "$0")/media"
F="ffmpeg -y -hide_banner -loglevel error"

# Black-screen lyric video: a white bar slides in, more lyric bars appear, with a sine tone.
$F -f lavfi -i color=c=black:s=360x640:r=25:d=3 -f lavfi -i color=c=white:s=280x24:r=25:d=3 \
  -f lavfi -i sine=frequency=440:duration=3 \
  -filter_complex "[0][1]overlay=x='min(40,-280+t*320)':y=280,drawbox=x=60:y=340:w=240:h=16:c=white:t=fill:enable='gt(t,1)',drawbox=x=100:y=390:w=160:h=12:c=white:t=fill:enable='between(t,1.5,2.5)'" \
  -c:v libx264 -preset veryslow -crf 35 -pix_fmt yuv420p -c:a aac -b:a 32k -ac 1 -shortest -movflags +faststart blk1.mp4

# Colourful original video with a sine tone.
$F -f lavfi -i testsrc2=s=360x640:r=25:d=3 -f lavfi -i sine=frequency=660:duration=3 \
  -c:v libx264 -preset veryslow -crf 45 -pix_fmt yuv420p -c:a aac -b:a 32k -ac 1 -shortest -movflags +faststart orig1.mp4

# Thumbnail and category icon.
$F -f lavfi -i testsrc2=s=320x180 -frames:v 1 -q:v 8 thumb1.jpg
$F -f lavfi -i color=c=orange:s=64x64 -frames:v 1 cat1.png

# App icons: 48x48 solid colours.
i=1
for c in red green blue yellow purple teal; do
  $F -f lavfi -i color=c=$c:s=48x48 -frames:v 1 icon$i.png
  i=$((i + 1))
done
