<div id="tail" data-news-id="{{currentNewsId}}"></div>
