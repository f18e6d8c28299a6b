<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width={{webViewWidth}}">{{headContent}}</head>
<body style="font-size:{{fontSize}}px"><div id="content">{{templateContent}}</div>{{templateBottom}}{{tail}}</body></html>
