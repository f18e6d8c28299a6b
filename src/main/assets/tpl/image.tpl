<img id="{{imgid}}" src="{{imgSrc}}">
