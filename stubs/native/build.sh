#!/usr/bin/env bash
# Builds the native key library stand-in (dorsalin_api_keys.c) for this machine into $1.
set -euo pipefail
OUT=${1:?output dir}; HERE=$(cd "$(dirname "$0")" && pwd)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" \
  -o "$OUT/libdorsalin_api_keys.so" "$HERE/dorsalin_api_keys.c"
