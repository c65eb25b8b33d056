"""Maps a source path to its part (see the developers' guide)."""
import re

PARTS = [
    ("account", r"battery/cam/(account|logging|upgrade)/"),
    ("main", r"battery/cam/(main|monitor|push)/"),
    ("binder", r"battery/cam/binder/"),
    ("camera", r"battery/cam/(camera|zmedia|xmedia)/"),
    ("history+settings", r"battery/cam/(history|settings)/"),
    ("guard", r"battery/cam/guard/"),
    ("cloud+family", r"battery/cam/(clound|family)/"),
    ("floodlight", r"battery/cam/floodlight/"),
    ("ai", r"(battery/cam/ai/|mobile/ReadFace/)"),
    ("doorbell", r"(battery/cam/doorbell/|dortevex/eufy/)"),
    ("base", r"(cambase/|battery/cam/(base|config|common)/|AppEventBusIndex|CamConfig|CamApplication|nortetia/roav|cyretec|tencent)"),
]


def part_of(path):
    for name, rx in PARTS:
        if re.search(rx, path):
            return name
    return "other"
