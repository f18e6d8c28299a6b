<title>{{title}}</title>
