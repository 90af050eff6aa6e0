#!/usr/bin/env bash
# Runs Maven on this project: first tools/aar.py (the AARs as jars), then mvn with the given goals.
# Example: bash tools/build.sh verify
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
python3 tools/aar.py
exec mvn -B "$@"
