{"about": "Stand-in for the panel's login check, which can't be had here (stubs/panel, read through a file: URL); it refuses every login.",
 "status": "error",
 "message": "Refused by the panel stand-in (stubs/panel): no login passes here."}
